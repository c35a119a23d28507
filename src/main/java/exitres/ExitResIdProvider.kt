package exitres

/** The host's resource ids for the exit screen (SheetComponent takes it); its members show nowhere. */
interface ExitResIdProvider
