package com.yandex.xplat.common

/** Parameters sent as a JSON body. */
class JsonRequestEncoding : RequestEncoding {
    override fun kind(): EncodingKind = EncodingKind.json
}
