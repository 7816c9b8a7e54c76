/*
 * Turns a plain one-argument function into a LiveData Observer that forwards every onChanged value
 * to it. FunctionAdapter exposes that function, and equals and hashCode compare it.
 */
package com.calvodex.apm.modules.dashboards

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a lifecycle Observer; equality follows the wrapped function.
@Suppress("FunctionName", "DEPRECATION")
internal class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?> , FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  /**
   * The other object must be both an Observer and a FunctionAdapter. A plain Observer is never
   * equal, even if it wraps the same function.
   */
  public override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter
      && this.getFunctionDelegate() == other.getFunctionDelegate()

  public override fun hashCode(): Int = this.getFunctionDelegate().hashCode()

  public override fun onChanged(t: Any?): Unit {
    return function(t)
  }
}
