// Stand-in for the policy server's Java admin API: groups in the in-memory registry of PDAdmin.
package com.tivoli.pd.jadmin;

import com.tivoli.pd.jutil.PDContext;
import com.tivoli.pd.jutil.PDException;
import com.tivoli.pd.jutil.PDMessages;
import com.tivoli.pd.jutil.PDRgyGroupName;

public class PDGroup {
   public static void createGroup(PDContext ctxt, String name, PDRgyGroupName rgyName,
                                  String description, String container, PDMessages msgs)
      throws PDException
   {
      PDAdmin.check(ctxt, msgs);
      PDAdmin.groups.put(name, rgyName);
   }

   public static void deleteGroup(PDContext ctxt, String name, boolean fromRgy, PDMessages msgs)
      throws PDException
   {
      PDAdmin.check(ctxt, msgs);
      PDAdmin.groups.remove(name);
   }
}
