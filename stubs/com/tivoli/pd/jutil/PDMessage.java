// Stand-in for the policy server's Java admin API: one message, a code and its text.
package com.tivoli.pd.jutil;

public class PDMessage {
   private final int msgCode;
   private final String msgText;

   public PDMessage(int msgCode, String msgText) {
      this.msgCode = msgCode;
      this.msgText = msgText;
   }

   public int getMsgCode() {
      return msgCode;
   }

   public String getMsgText() {
      return msgText;
   }

   public String toString() {
      return msgCode + ": " + msgText;
   }
}
