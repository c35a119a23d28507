package richtext

/** How the checkout's rich texts render: what a tap on one of their links does (with the link's text and url). */
class RichTextOptions(val onLinkClick: (data: String, link: String) -> Unit)
