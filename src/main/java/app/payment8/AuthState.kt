/*
 * Models the authentication step as a closed set of states: idle, a bound card, or a 3-D Secure
 * challenge at a URL with trusted URLs. IdleState is a single shared object. The two classes
 * define equals and hashCode over all their fields, so two states with equal contents are equal.
 */
package app.payment8

sealed class AuthState {
    object IdleState : AuthState()
    class BoundCardState(boundCard: BoundCard) : AuthState() {
        val boundCard: BoundCard
        init {
            this.boundCard = boundCard
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is app.payment8.AuthState.BoundCardState) {
                return false
            }
            return boundCard == (other as app.payment8.AuthState.BoundCardState).boundCard
        }
    
        override fun hashCode(): Int {
            var result: Int = 0
            // Starting from 0, the result is just boundCard.hashCode(), which agrees with equals
            // comparing only boundCard.
            result = result * 31 + boundCard.hashCode()
            return result
        }
    
        override fun toString(): String {
            return "NONE(boundCard=${boundCard})"
        }
    }
    /**
     * trustedUrls defaults to an empty list and may hold null entries; equality compares the lists
     * element by element, so the same URLs in another order make the states unequal.
     */
    class Challenge3dsState(url: String, trustedUrls: List<String?> = emptyList()) : AuthState() {
        val url: String
        val trustedUrls: List<String?>
        init {
            this.url = url
            this.trustedUrls = trustedUrls
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is app.payment8.AuthState.Challenge3dsState) {
                return false
            }
            if (url != (other as app.payment8.AuthState.Challenge3dsState).url) {
                return false
            }
            if (trustedUrls != other.trustedUrls) {
                return false
            }
            return true
        }
    
        override fun hashCode(): Int {
            var result: Int = 0
            // Each field folds in with a factor of 31, for example 0*31 + url hash, then that
            // times 31 plus the list hash, so equal url and trustedUrls always give equal hashes.
            result = result * 31 + url.hashCode()
            result = result * 31 + trustedUrls.hashCode()
            return result
        }
    
        override fun toString(): String {
            return "CHALLENGE_3DS(url=${url}, trustedUrls=${trustedUrls})"
        }
    }
}
