/*
 * Wraps a one-argument Kotlin function so it can be registered as a lifecycle Observer, forwarding
 * every changed value, null included, to that function. Equality and hash code follow the wrapped
 * function, so separate adapters around the same function instance compare equal.
 */
package com.calvodex.apm.modules.infrastructure

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) :
  Observer<Any?>, FunctionAdapter {
  override fun onChanged(t: Any?) {
    function.invoke(t)
  }

  override fun getFunctionDelegate(): Function<*> {
      return function
    }

  // Two adapters are equal when they wrap the same function
  override fun equals(other: Any?): Boolean {
    // Any Observer that is also a FunctionAdapter qualifies, not only this class.
    return if (other is Observer<*> && other is FunctionAdapter) {
      functionDelegate == other.functionDelegate
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }
}
