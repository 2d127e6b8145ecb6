/*
 * Remapping function for Map.compute that counts occurrences: an absent key gets 1, and an
 * existing count n becomes n + 1.
 */
package app.offers.ui;

import java.util.function.BiFunction;

public final class CountIncrementer implements BiFunction {

     public static final CountIncrementer INCREMENTER = new CountIncrementer();


     @Override
     public final Object apply(Object key, Object oldValue) {
          Integer count = (Integer) oldValue;
          return count != null ? 1 + count : 1;
     }
}
