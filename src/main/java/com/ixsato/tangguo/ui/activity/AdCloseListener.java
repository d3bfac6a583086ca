/*
 * Singleton one-argument Kotlin function that takes a Boolean, hands it to onResult and returns
 * Unit, passed as the clipboard-cleaning callback.
 */
package com.ixsato.tangguo.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdCloseListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
   public static final AdCloseListener INSTANCE = new AdCloseListener();

   @Override
   public Unit invoke(Boolean result) {
      onResult(result);
      return Unit.INSTANCE;
   }

   public AdCloseListener() {
      // Arity 1 tells the Lambda base that invoke takes one argument.
      super(1);
   }

   public final void onResult(boolean success) {
   }
}
