// Stands for anko-commons' intentFor (org.jetbrains.anko:anko-commons, not served): own small replacement that
// builds the intent through the anko intent builder kept in the tree
// (src/main/java/org/jetbrains/anko/internals/AnkoInternals.kt).
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
