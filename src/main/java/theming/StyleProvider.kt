package theming

/** The style resource a kit theme (app.money.Theme) resolved to. */
interface StyleProvider {
    val styleRes: Int
}
