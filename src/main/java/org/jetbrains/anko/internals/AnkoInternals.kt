/*
 * Builds an explicit Intent for a component class and copies a list of key/value pairs into its
 * extras. createIntent creates the Intent and passes any non-empty pairs to fillIntentArguments.
 * That function picks a putExtra overload from each value's runtime type. Pairs are written in
 * array order. A value of a type with no branch throws AnkoException out of createIntent, so the
 * caller gets no Intent at all.
 */
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import org.jetbrains.anko.AnkoException

object AnkoInternals {
    /**
     * The Intent's component is clazz within ctx's package; the type parameter T only bounds which
     * classes may be passed and is used nowhere else.
     */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        // Empty params skip the loop, so the intent is returned with no extras at all.
        if (params.isNotEmpty()) fillIntentArguments(intent, params)
        return intent
    }

    /**
     * Mutates the given intent in place and returns nothing; its one caller reaches it only with
     * at least one pair.
     */
    @JvmStatic
    private fun fillIntentArguments(intent: Intent, pairs: Array<out Pair<String, Any?>>) {
        // Keys are not checked for duplicates: putExtra replaces an existing key, so for the pairs
        // ("id", 1) and ("id", 2) the intent ends up holding 2. If a later pair throws, the extras
        // already written stay in the intent, but that intent never leaves createIntent.
        for (pair in pairs) {
            val key = pair.first
            val value = pair.second
            // Types are tried top to bottom and the first match wins; any type not listed throws
            // AnkoException naming the key and the runtime class.
            when (value) {
                // The cast picks a putExtra overload, so the key is still stored, with a null
                // value.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Array<*> -> when {
                    // isArrayOf checks the array's declared component type, not its contents;
                    // other object arrays throw below.
                    value.isArrayOf<CharSequence>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<String>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(key, value as Serializable)
                    else -> throw AnkoException("Intent extra $key has wrong type ${value!!.javaClass.name}")
                }
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                else -> throw AnkoException("Intent extra $key has wrong type ${value!!.javaClass.name}")
            }
        }
    }
}
