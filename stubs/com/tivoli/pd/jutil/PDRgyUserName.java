// Stand-in for the policy server's Java admin API: a user's name in the registry.
package com.tivoli.pd.jutil;

public class PDRgyUserName {
   private final String rgyName;
   private final String firstName;
   private final String lastName;

   public PDRgyUserName(String rgyName, String firstName, String lastName) {
      this.rgyName = rgyName;
      this.firstName = firstName;
      this.lastName = lastName;
   }

   public String toString() {
      return "registry name " + rgyName + ", first name " + firstName + ", last name " + lastName;
   }
}
