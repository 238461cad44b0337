/*
 * Runnable that passes its captured b instance to b.access$1800 when run.
 */
package com.facebook.ads.internal.view.f;

class b$4 implements Runnable {
  final b val$a;
  
  b$4(b paramB) {
    this.val$a = paramB;
  }
  
  @Override
  public void run() {
    b.access$1800(this.val$a);
  }
}
