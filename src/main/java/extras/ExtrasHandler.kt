package extras

/** Handles extra payloads of the pay core; SdkBuilder's stub gives none. */
interface ExtrasHandler
