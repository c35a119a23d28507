/*
 * Reads a stream to its end into a string, in chunks of 2048 chars. The value of available() only
 * presizes the builder.
 */
package app.assets

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

fun InputStream.readText(): String {
	var charsRead: Int
	val charBuffer = CharArray(2048)
	val reader = BufferedReader(InputStreamReader(this))
	val stringBuilder = StringBuilder(available())
	while (reader.read(charBuffer).also { charsRead = it } != -1) {
		stringBuilder.append(charBuffer, 0, charsRead)
	}
	return stringBuilder.toString()
}
