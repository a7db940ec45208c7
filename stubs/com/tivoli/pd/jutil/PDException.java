// Stand-in for the policy server's Java admin API: a failure, with messages of its own.
package com.tivoli.pd.jutil;

public class PDException extends Exception {
   private final PDMessages messages = new PDMessages();

   public PDException(int msgCode, String msgText) {
      super(msgText);
      messages.add(new PDMessage(msgCode, msgText));
   }

   public PDMessages getMessages() {
      return messages;
   }
}
