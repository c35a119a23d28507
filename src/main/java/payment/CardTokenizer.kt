package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise

/** Turns card data into the card processing's token (CardTokenizerImpl sends them to v2/tokenize). */
interface CardTokenizer {
    fun tokenizeCard(card: CardDetails, context: JsonObject): Promise<TokenizeResponse>

    fun tokenizeCvc(cvc: String?, context: JsonObject): Promise<TokenizeResponse>
}
