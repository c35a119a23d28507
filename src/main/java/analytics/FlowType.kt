package analytics

/** The kit flow a card form is shown in, as the analytics events name it. */
enum class FlowType { BIND }
