package analytics

/** Reports the pay core's diagnostic events (a setting SdkBuilder holds). */
interface DiagnosticReporter
