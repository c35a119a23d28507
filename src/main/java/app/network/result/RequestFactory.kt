package app.network.result

import app.errors.ErrorTypeException.ErrorType
import app.network.client.HttpClient

/**
 * Фабрика для создания сущности содержащей всю необходимую информацию для выполнения вызова.
 *
 * @see NetworkCall
 */
public interface RequestFactory {
    /**
     * Создает сущность содержащую всю информацию для выполнения вызова.
     *
     * @param get блок, в котором нужно вернуть то, что хотим отправить
     * @param map блок, в который передается конечный ответ и в котором нужно вернуть результирующий объект
     * @return сущность содержащая всю информацию до вызова
     */
    public fun <Input : Any, Output : Any, Body : Any> create(
        get: HttpCall<Input, Body>,
        map: HttpRequest<Output, Body>
    ): NetworkCall

    /**
     * Фабрика для создания [BoundRequestFactory]
     *
     * @see BoundRequestFactory
     */
    public companion object RequestFactoryProvider {

        /**
         * Создает [BoundRequestFactory]
         *
         * @param client клиент для непосредственного выполнения вызова
         * @param interceptorFactories интерсепторы которые прослушают процесс работы с сервисом
         *
         * @see BoundRequestFactory
         */
        public fun createFactory(client: HttpClient, vararg interceptorFactories: () -> Interceptor): BoundRequestFactory {
            // The factories are stored as an Array and spread again into each client.call.
            return BoundRequestFactoryImpl(client, interceptorFactories)
        }

        private class BoundRequestFactoryImpl(
            private val client: HttpClient,
            private val interceptorFactories: Array<out () -> Interceptor>
        ) : BoundRequestFactory {

            override fun <Input : Any, Output : Any, Body : Any> create(
                get: HttpCall<Input, Body>,
                map: HttpRequest<Output, Body>
            ): NetworkCall {
                // Each stage is tagged with its own ErrorType, so a failure shows whether fetching
                // or mapping the body broke.
                val sourceStep = HttpClient.step(ErrorType.SourceError, get)
                val mapStep = HttpClient.step(ErrorType.MappingError, map)
                // The same interceptor factories are passed to every call created by this factory,
                // in the order given.
                return client.call(sourceStep, mapStep, *interceptorFactories)
            }
        }
    }

    /**
     * Используется когда нужно привязать набор интерсепторов к вызову.
     *
     * @see RequestFactory
     */
    public interface BoundRequestFactory : RequestFactory
}
