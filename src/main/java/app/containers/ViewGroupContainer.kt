package app.containers

import android.view.ViewGroup
import app.containers.api.ContainerHost

/**
 * @param container Контейнер для отрисовки.
 */
public open class ViewGroupContainer(
    private val container: ViewGroup
) : ContainerHost
