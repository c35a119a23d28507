package app.reporting

/**
 * A host's delegate that may receive the pay UI module's events (PayUiComponent.create takes it,
 * null when the host gives none); the module only hands it on.
 */
interface ExternalReporter
