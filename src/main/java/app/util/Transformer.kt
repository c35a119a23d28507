/*
 * Declares a transformer type and a composite that holds several transformers in order.
 */
package app.util

interface Transformer<In : Any, Out : Any> {

    class CompositeTransformer<In : Any, Out : Any>(
        private vararg val transformers: Transformer<In, Out>,
    ) : Transformer<In, Out>
}
