/*
 * Parses a flag condition string into an Expression tree by recursive descent, with one parser per
 * input whose position field is the cursor every helper reads and advances. parseExpression climbs
 * operator levels from 0, taking each level's operators from OperationRegistry. Once the level
 * passes the registry's version value, it parses a primary instead: a parenthesised expression, a
 * bracketed list or a terminal. skipToken consumes a token plus trailing blanks and is the only
 * step that moves past separators.
 */
package app.flags

open class ExpressionParser(exprString: String) {
    private val expression: String = exprString
    private var position = 0

    companion object {
        fun parse(expression: String): Expression {
            // Starts at level 0 and depth 0, so only this outermost call reports leftover input.
            return ExpressionParser(expression).parseExpression(0, 0)
        }

        /**
         * Returns the first index at or after from where token begins, or text.length when there
         * is none, so an unterminated quote or reference runs to the end of input.
         */
        private fun indexOfToken(text: String, token: String, from: Int): Int {
            for (i in from until minOf(text.length, text.length)) {
                if (matchesAt(text, token, i)) return i
            }
            return text.length
        }

        private fun matchesAt(text: String, token: String, from: Int): Boolean {
            // The slice is cut at the end of text, so a token running past the end never matches;
            // for example, "ab" at index 1 of "xa" compares "a" and fails.
            return text.slice(from until minOf(text.length, from + token.length)) == token
        }

        private fun isNameChar(char: Char): Boolean {
            return char in '0'..'9' || char in 'a'..'z' || char in 'A'..'Z' || char == '_' || char == '-' || char == '.'
        }
    }

    private fun parseExpression(level: Int, depth: Int): Expression {
        val operationList = OperationRegistry.getInstance()

        // Levels above the registry's version value have no operators here. A parenthesised
        // sub-expression restarts at level 0 one depth deeper, so the leftover-input check stays
        // off inner calls.
        if (level > operationList.getVersion()) {
            return when {
                matchesAt(expression, "(", position) -> {
                    skipToken("(")
                    val inner = parseExpression(0, depth + 1)
                    skipToken(")")
                    inner
                }
                matchesAt(expression, "[", position) -> {
                    skipToken("[")
                    val list = parseList()
                    skipToken("]")
                    list
                }
                else -> parseTerminal()
            }
        }
 
        var isNegated = false
        // Negation is recognised only at level 2 and binds to the first operand alone, so "!a op
        // b" at that level becomes (NOT a) op b.
        if (level == 2) {
            isNegated = matchesAt(expression, "!", position)
        }
        if (isNegated) {
            skipToken("!")
        }
 
        val nextLevel = level + 1
        val nextDepth = depth + 1

        var lhs = parseExpression(nextLevel, nextDepth)
        if (isNegated) {
            lhs = NotExpression(lhs)
        }

        var op = parseOperator(level)
        // Operators of one level fold to the left: a op b op c yields Binary(Binary(a, b), c).
        while (op != null) {
            val rhs = parseExpression(nextLevel, nextDepth)
            lhs = BinaryExpression(lhs, rhs, op.combiner)
            op = parseOperator(level)
        }

        // Input left over at the top level is reported as an unknown operation
        if (depth == 0 && position < expression.length) {
            // Only one character is reported, so leftover "xyz" gives "x", and the parsed lhs is
            // dropped.
            return UnknownOperation(expression.slice(position until minOf(expression.length, position + 1)))
        }
        return lhs
    }

    private fun parseList(): Expression {
        val list = mutableListOf<String>()
        // Each pass may take one single-quoted item, then one double-quoted item, then an optional
        // comma. The loop ends on the first pass that finds neither, so ['a', "b"] gives [a, b]
        // and [] gives an empty list.
        while (true) {
            val singleQuoted = readQuoted("'")
            if (singleQuoted != null) {
                list.add(singleQuoted)
            }
            val doubleQuoted = readQuoted("\"")
            if (doubleQuoted != null) {
                list.add(doubleQuoted)
            }
            skipToken(",")
            if (singleQuoted == null && doubleQuoted == null) break
        }
        return ListFunction(list)
    }

    private fun parseOperator(level: Int): Operator? {
        val operations = OperationRegistry.getInstance().getOperations(level)
        // The first registered operator whose symbol matches wins, so list order decides between
        // symbols that share a prefix.
        for (op in operations) {
            if (matchesAt(expression, op.symbol, position)) {
                skipToken(op.symbol)
                return op
            }
        }
        return null
    }

    private fun parseTerminal(): Expression {
        val single = parseStringLiteral("'")
        if (single != null) return single

        val double = parseStringLiteral("\"")
        if (double != null) return double

        val start = position
        // A name is a run of letters, digits, '_', '-' and '.', so dotted numbers are read as one
        // name.
        while (position < expression.length && isNameChar(expression[position])) {
            position++
        }
        val name = expression.substring(start, position)
        skipToken(" ")

        // Only a numeral containing "." such as "3." or "3.5" becomes a DoubleValue; any other
        // name falls through to the integer check.
        val dbl = name.toDoubleOrNull()
        if (name.contains('.') && dbl != null) return DoubleValue(dbl)

        val int = name.toIntOrNull()
        if (int != null) return IntValue(int)

        // Only the name v followed by '(' (blanks after v are already skipped) becomes a version
        // reference; otherwise v stays a variable lookup.
        if (name == "v") {
            val ref = parseVariableRef()
            if (ref != null) return ref
        }

        return VariableLookup(name)
    }

    private fun readQuoted(quote: String): String? {
        val start = position
        if (!matchesAt(expression, quote, position)) return null
        // The cursor is left on the closing quote so that skipToken consumes it and any trailing
        // blanks; 'ab' yields ab.
        val end = indexOfToken(expression, quote, position + 1)
        position = end
        val value = expression.substring(start + 1, end)
        skipToken(quote)
        return value
    }

    private fun parseStringLiteral(quote: String): Expression? {
        val str = readQuoted(quote) ?: return null
        return ValueOperation(str)
    }

    private fun parseVariableRef(): Expression? {
        val start = position
        if (!matchesAt(expression, "(", position)) return null
        val end = indexOfToken(expression, ")", position + 1)
        position = end
        // Two characters are dropped after '(' and one before ')'. In v('1.2') the cursor is on
        // '(' at index 1 and ')' is at index 7, so substring(3, 6) gives 1.2.
        val version = expression.substring(start + 2, end - 1)
        skipToken(")")
        return VersionVariableProvider(AppVersion(version))
    }

    private fun skipToken(token: String) {
        // When the token is absent, nothing is consumed and no error is raised, so a missing ')'
        // or ']' passes silently; spaces and newlines are skipped either way.
        if (matchesAt(expression, token, position)) {
            position += token.length
        }
        while (position < expression.length) {
            val char = expression[position]
            if (char != ' ' && char != '\n') break
            position++
        }
    }
}
