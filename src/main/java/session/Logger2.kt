package session

/**
 * The analytics session controller the pay core hands its modules (the pay UI passes it on to the
 * purchase scenario); no member of it is called on this side.
 */
interface Logger2
