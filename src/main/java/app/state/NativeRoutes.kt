package app.state

/** Registers [route] for the states of kind [T]; the holder keeps one route per state class. */
inline fun <reified T : UiState> HashMapHolder.add(noinline route: (T) -> Unit) {
    HashMapHolder.getMap(this)[T::class.java] = route
}
