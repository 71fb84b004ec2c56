/*
 * Holds one shared composable lambda, built once at class load from ComposableLambdaBody's
 * singleton with a fixed key and false. The getter exposes it.
 */
package app.rider.regionpicker;

import compose.ComposableLambdas;

import functions.Function2;

public final class ComposableSingletons {

  public static final ComposableSingletons instance = new ComposableSingletons();

  public static Function2 composableLambda = ComposableLambdas.composableLambda(
      -1452901347, false, ComposableLambdaBody.instance
  );

  public final Function2 getComposableLambda() {
    return composableLambda;
  }
}
