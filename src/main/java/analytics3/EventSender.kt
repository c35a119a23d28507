package analytics3

/** The offers analytics sender as the DI container hands it out; its implementer declares no members of it. */
interface EventSender
