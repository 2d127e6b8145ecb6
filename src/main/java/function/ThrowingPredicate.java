package function;

/**
 * Represents a predicate (boolean-valued function) of one argument.
 * Unlike Predicate, this can also throw (generic) checked exceptions.
 *
 * @see java.util.function.Predicate
 */
public interface ThrowingPredicate<T> {

      /**
       * Evaluates this predicate on the given argument.
       *
       * @param t the input argument
       * @return {@code true} if the input argument matches the predicate,
       * otherwise {@code false}
       */
      boolean test(T t) throws Exception;
}
