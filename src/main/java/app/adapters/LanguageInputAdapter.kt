package app.adapters

import invoice.FamilyStatus

object LanguageInputAdapter : N2.b_2<FamilyStatus> {
  /**
   * Write-only: reading always throws IllegalStateException.
   */
  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      FamilyStatus = throw IllegalStateException("Input type used in output position")

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: FamilyStatus,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: FamilyStatus,
  ) {
    // language is the only key written.
    writer.F0("language")
    N2.d_2.g.b(writer, customScalarAdapters, `value`.language)
  }
}
