package app.containers

import app.containers.api.ContainerGroup
import app.containers.api.ContainerKey

/**
 * Проверяет, что все ключи всех контейнеров уникальны.
 */
public fun List<ContainerGroup>.hasUniqueKeys(): Boolean {
    val containersKeys = mutableListOf<ContainerKey>().apply {
        this@hasUniqueKeys.forEach { containerGroup ->
            addAll(containerGroup.keys)
        }
    }

    // A key repeated within one group or across groups collapses in the set, making the counts
    // differ. An empty list gives true.
    return containersKeys.count() == containersKeys.toSet().count()
}

/**
 * Связывает ключи всех групп контейнеров с [ContainerControllerProvider.provide].
 *
 * @param containerControllerProvider Поставщик контроллеров контейнеров.
 */
public fun List<ContainerGroup>.bindControllers(containerControllerProvider: ContainerControllerProvider) {
    forEach { containersGroup ->
        containersGroup.keys.forEach { key ->
            containersGroup.bind(key, containerControllerProvider.provide(key))
        }
    }
}
