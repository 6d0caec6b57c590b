// Stands for anko-commons' AnkoException (org.jetbrains.anko:anko-commons, not served): own small replacement,
// thrown by the anko intent builder for an extra of an unsupported type.
package org.jetbrains.anko

open class AnkoException(message: String = "") : RuntimeException(message)
