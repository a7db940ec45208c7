// Stand-in for the policy server's Java admin API: a group's name in the registry.
package com.tivoli.pd.jutil;

public class PDRgyGroupName {
   private final String rgyName;

   public PDRgyGroupName(String rgyName) {
      this.rgyName = rgyName;
   }

   public String toString() {
      return rgyName;
   }
}
