package app.network2

import benchmark.startBenchmark
import benchmark.toMillis
import okio.Buffer
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.zip.GZIPInputStream

/**
 * Logs HTTP requests and responses through [logger]. How much is logged depends on [level]; each
 * request and each response is collected into a single message.
 */
class HttpLoggingInterceptor internal constructor(
  private val level: Level,
  private val logger: (String) -> Unit,
) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    // NONE skips all work, including body buffering.
    if (level == Level.NONE) return chain.proceed(chain.request())

    val request = chain.request()
    // connection() is null outside network interceptors, so HTTP/1.1 is then assumed.
    val protocol = resolveProtocol(chain)
    val requestLogger = StringLogger()
    logRequest(requestLogger, request, protocol)
    // Logged as one message before proceeding, so it appears even when the call fails.
    logger(requestLogger.buffer.toString())
    val benchmark = startBenchmark()

    val response = try {
      chain.proceed(request)
    } catch (e: Exception) {
      // Failures are logged and rethrown unchanged; no response message follows.
      logger("<-- HTTP FAILED: $e")
      throw e
    }

    // Stopped before logResponse, so buffering the body for logging is not counted.
    benchmark.stop()
    val responseLogger = StringLogger()
    logResponse(responseLogger, response, benchmark.toMillis())
    logger(responseLogger.buffer.toString())
    return response
  }

  private fun logRequest(output: Logger2, request: Request, protocol: Protocol) {
    val requestBody = request.body
    val requestStartMessage = request.method + ' ' + request.url
    val protocolString = protocol.toString()
    output.log(
      "--> " +
        requestStartMessage +
        ' ' +
        protocolString +
        ' ' +
        requestBody.describe()
    )
    if (isHeadersLogged) {
      logHeaders(output, request.headers)
    }
    // Bodies are logged only at BODY level and only when present; forRequest requires a body.
    if (requestBody != null && isBodyLogged) {
      LoggedBody.forRequest(request).logBody(output)
    }
    output.log("--> END " + requestStartMessage)
  }

  private fun logResponse(output: Logger2, response: Response, durationMs: Double) {
    val responseBody = response.body
    val responseCode = response.code.toString()
    val responseMessage = response.message
    val responseUrl = response.request.url.toString()
    val responseDescriptor = responseBody.describe()
    val millisDescriptor = "(${durationMs}ms)"
    output.log(
      "<-- $responseCode $responseMessage $responseUrl $millisDescriptor $responseDescriptor",
    )
    if (isHeadersLogged) {
      logHeaders(output, response.headers)
    }
    if (responseBody != null && isBodyLogged) {
      LoggedBody.forResponse(response).logBody(output)
    }
    output.log("<-- END HTTP")
  }

  private val isBodyLogged get() = level === Level.BODY

  /**
   * HEADERS and BODY both log headers.
   */
  private val isHeadersLogged get() = level === Level.HEADERS || isBodyLogged

  enum class Level {
    /** No logs. */
    NONE,
    /** Logs request and response lines. */
    BASIC,
    /** Logs request and response lines and their respective headers. */
    HEADERS,
    /** Logs request and response lines and their respective headers and bodies (if present). */
    BODY,
  }

  /** An object that receives the logs emitted when logging an HTTP request or response. */
  internal interface Logger2 {
    fun log(message: String

    )
  }

  /** Collects the logged lines into [buffer]. */
  private class StringLogger : Logger2 {
    val buffer = StringBuilder(100)

    override fun log(message: String) {
      buffer.append(message).append('\n')
    }
  }

  private class LoggedBody private constructor(
    private val buffer: Buffer,
    private val contentType: MediaType?,
    private val contentEncoding: String?,
  ) {
    /**
     * Logs the body, decoded according to its content encoding.
     */
    fun logBody(output: Logger2) {
      output.log("-- BODY --")
      val encoding = contentEncoding
      when {
        // A missing or identity encoding is treated as plain text.
        encoding == null || encoding.equals("identity", ignoreCase = true) -> {
          // Cloned so decoding never drains the stored buffer.
          logPlainBody(output, buffer.clone())
        }

        "gzip".equals(encoding, ignoreCase = true) -> {
          logGzipBody(output, buffer.clone())
        }

        else -> {
          logDecodeFailure(output, "Body with unknown encoding '$contentEncoding'.")
        }
      }
    }

    /**
     * Decompresses [gzipped] and logs the resulting plain body.
     */
    private fun logGzipBody(output: Logger2, gzipped: Buffer) {
      // Without the gzip magic bytes, decompression is not attempted.
      if (!gzipped.hasGzipMagic()) {
        logDecodeFailure(
          output,
          "Content-encoding is GZIP, but the GZIP magic header is missing.",
        )
        return
      }
      val plain = Buffer()
      var stream: InputStream? = null
      try {
        stream = GZIPInputStream(gzipped.inputStream())
        // Decompression errors are logged as a decode failure instead of thrown.
        plain.readFrom(stream)
        logPlainBody(output, plain)
      } catch (ex: IOException) {
        logDecodeFailure(output, "Failed to decode gzipped body buffer.")
      } finally {
        try {
          stream?.close()
        } catch (ex: IOException) {
          // A failure to close is ignored.
        }
      }
    }

    private fun logPlainBody(output: Logger2, body: Buffer) {
      val charset = try {
        // An unsupported charset name in the content type aborts body logging with a message.
        resolveCharset(contentType)
      } catch (ex: UnsupportedCharsetException) {
        logDecodeFailure(output, "Charset is likely malformed.")
        return
      }

      // Returning early here might short-circuit some logging.
      if (charset == utf8 && !body.hasText()) {
        logDecodeFailure(
          output,
          "Buffer did not contain UTF-8 plaintext, but should have had.",
        )
        return
      }

      // Consumes the passed buffer, which is a clone or the decompressed copy.
      output.log(body.readString(charset))
    }

    companion object {
      /**
       * @return Returns a [LoggedBody], which has had its [buffer] filled if applicable. It is the caller's
       * responsibility to continue on with calling [logBody].
       */
      fun forRequest(request: Request): LoggedBody {
        val requestBody = request.body
        requireNotNull(requestBody) { "Can't create body writer for request with no body." }

        // Initialize the buffer and write the request's body to it.
        val buffer = Buffer()
        // The body is written here for logging and again when the request is actually sent.
        requestBody.writeTo(buffer)
        val contentType = requestBody.contentType()
        val contentEncoding = request.header("Content-Encoding")

        return LoggedBody(buffer, contentType, contentEncoding)
      }

      /**
       * @return Returns a [LoggedBody], which has had its [buffer] filled if applicable. It is the caller's
       * responsibility to continue on with calling [logBody].
       */
      fun forResponse(response: Response): LoggedBody {
        val responseBody = response.body
        requireNotNull(responseBody) { "Can't create body writer for response with no body." }

        // Get the full source buffer.
        val source = responseBody.source()
        val buffer = source.run {
          request(Long.MAX_VALUE)
          // This is the source's own buffer; logBody reads only clones, leaving the body intact
          // for the caller.
          this.buffer
        }
        val contentType = responseBody.contentType()
        val contentEncoding = response.header("Content-Encoding")

        return LoggedBody(buffer, contentType, contentEncoding)
      }

      @Throws(UnsupportedCharsetException::class)
      private fun resolveCharset(contentType: MediaType?): Charset {
        // With no charset in the content type, UTF-8 is used.
        return contentType?.charset(null) ?: utf8
      }

      /**
       * @return If the first two bytes in this buffer imply GZIP.
       */
      private fun Buffer.hasGzipMagic(): Boolean {
        // Fewer than two bytes cannot hold the gzip header.
        if (size < 2) return false
        val peek = Buffer()
        // Copies the first two bytes, so the buffer itself is not consumed.
        this.copyTo(peek, 0, 2)
        val magicBuffer = peek.readByteArray()
        return magicBuffer[0] == 0x1f.toByte() && magicBuffer[1] == 0x8b.toByte()
      }

      /**
       * Looks at up to 16 code points within the first 64 bytes and returns false as soon as one of
       * them is a control character other than whitespace.
       *
       * @return If the first 16 characters in this buffer imply plaintext.
       */
      private fun Buffer.hasText(): Boolean {
        return try {
          val peek = Buffer()
          // At most 64 bytes are copied; a 10-byte body copies all 10.
          this.copyTo(peek, 0, if (size < 64) size else 64)
          repeat(16) {
            // A short body that ends before 16 code points without a control character counts as
            // text.
            if (peek.exhausted()) return true
            val codepoint = peek.readUtf8CodePoint()
            if (Character.isISOControl(codepoint) && !Character.isWhitespace(codepoint)) {
              return false
            }
          }
          true
        } catch (e: EOFException) {
          false
        }
      }

      private fun logDecodeFailure(output: Logger2, message: String) {
        output.log("Failed to decode body. $message")
      }
    }
  }

  companion object LogFormat {
    private val utf8 = Charset.forName("UTF-8")
    private fun resolveProtocol(chain: Interceptor.Chain): Protocol =
      chain.connection()?.protocol() ?: Protocol.HTTP_1_1

    private fun describeBody(contentLength: Long, contentType: MediaType?) =
      "(${if (contentLength >= 0) "$contentLength-byte" else "unknown length"} ${contentType?.let { "'$it'" } ?: "unknown content-type"} body)"

    private fun RequestBody?.describe() =
      if (this == null) "(no body)" else describeBody(contentLength(), contentType())

    private fun ResponseBody?.describe() =
      if (this == null) "(no body)" else describeBody(contentLength(), contentType())

    private fun logHeaders(output: Logger2, headers: Headers?) {
      output.log("-- HEADERS --")
      // A null or empty header set still gets a marker line.
      if (headers == null || headers.size == 0) {
        output.log("(no headers)")
      } else {
        val headerCount = headers.size
        var i = 0
        while (i < headerCount) {
          output.log(headers.name(i) + ": " + headers.value(i))
          i++
        }
      }
    }
  }
}
