/*
 * Abstract parse exception that carries a message and the parser's location. A null parser gives a
 * null location, and the second constructor keeps a NumberFormatException as the cause.
 */
package com.ixvonix.lib;

public abstract class ParseFailureException extends ProcessingException {
   public static final long serialVersionUID = 1L;

   public ParseFailureException(TokenParser parser, String message) {
      super(message, parser == null ? null : parser.getLocation(), (Throwable)null);
   }

   public ParseFailureException(TokenParser parser, String message, NumberFormatException cause) {
      super(message, parser == null ? null : parser.getLocation(), cause);
   }

   public String getMessage() {
      return super.getMessage();
   }
}
