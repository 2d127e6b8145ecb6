package function;

/**
 * Represents an operation that accepts a single input argument and
 * returns no result.  Unlike Consumer, this can also throw (generic) exceptions.
 *
 * @see java.util.function.Consumer
 */
public interface ThrowingConsumer<T> {
  
   /**
    * Performs this operation on the given argument.
    *
    * @param t the input argument
    */
   void accept(T t) throws Exception;
}
