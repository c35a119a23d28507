/*
 * Holds a possibly null set of raw experiment flag strings.
 */
package app.featureflags

data class FeatureFlagsExperiments(val flags: Set<String>?)
