package app.contracts

/**
 * Gives the contracts a web page session waits for.
 */
interface ContractsProvider {

    fun contracts(): List<Contract>
}
