package features

/**
 * The scenario themes the host hands the purchase scenario (selrelia); carried through its
 * dependencies as they are.
 */
interface HfFeatures
