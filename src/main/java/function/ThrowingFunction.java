package function;

/**
 * Represents a function that accepts one argument and produces a result.
 * Unlike Function, this can also throw (generic) checked exceptions.
 *
 * @see java.util.function.Function
 */
public interface ThrowingFunction<T, R> {

      /**
       * Applies this function to the given argument.
       *
       * @param t the function argument
       * @return the function result
       */
      R apply(T t) throws Exception;
}
