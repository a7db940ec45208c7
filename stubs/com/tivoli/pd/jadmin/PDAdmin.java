// Stand-in for the policy server's Java admin API and its server: an in-memory registry of
// groups and users, started by initialize and dropped by shutdown.
package com.tivoli.pd.jadmin;

import com.tivoli.pd.jutil.PDContext;
import com.tivoli.pd.jutil.PDException;
import com.tivoli.pd.jutil.PDMessages;
import com.tivoli.pd.jutil.PDRgyGroupName;

import java.util.Map;
import java.util.TreeMap;

public class PDAdmin {
   static Map<String, PDRgyGroupName> groups;
   static Map<String, PDUser> users;

   public static void initialize(String prog, PDMessages msgs) throws PDException {
      checkMsgs(msgs);
      groups = new TreeMap<>();
      users = new TreeMap<>();
   }

   public static void shutdown(PDMessages msgs) throws PDException {
      checkMsgs(msgs);
      groups = null;
      users = null;
   }

   static void checkMsgs(PDMessages msgs) throws PDException {
      if (msgs == null) {
         throw new PDException(813334629, "The PDMessages parameter is not valid.");
      }
   }

   /** Checks the parameters every registry call takes, and that the registry is started. */
   static void check(PDContext ctxt, PDMessages msgs) throws PDException {
      if (ctxt == null) {
         throw new PDException(813334628, "The context parameter is not valid.");
      }
      checkMsgs(msgs);
      if (users == null) {
         throw new PDException(813334700, "PDAdmin is not initialized.");
      }
   }

   static PDException notFound(String what, String name) {
      return new PDException(813334701, "The " + what + " " + name + " does not exist.");
   }
}
