package app.tokens

import token.PlusCoreModule
import token.Token

/**
 * Слияние двух токенов: ключ и индекс берутся из нового токена,
 * view и родитель — из существующего.
 */
fun merge(existingToken: Token, newToken: PlusCoreModule): Token =
    Token(newToken.key, newToken.index, existingToken.view, existingToken.parent)
