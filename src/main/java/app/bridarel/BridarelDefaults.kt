/*
 * Process-wide defaults that anyone can read but only this companion can set; the id generator is
 * built once from the default time provider.
 */
package app.bridarel

abstract class BridarelDefaults {
    companion object {
        var idSequence: Int = 1
            private set
        var timeProvider: FormStateListener = DatabaseModule()
            private set
        var idGenerator: ArgumentSpec = TimeBasedIdGenerator(timeProvider)
            private set
        var eventListener: LegalInfoMapper = NoopEventListener()
            private set
        var filterFactory: EventFilter = NoopEventFilter()
            private set
    }
}
