// Stand-in for the policy server's Java admin API: users in the in-memory registry of PDAdmin.
// An instance is a copy of the user as the registry held it when it was read.
package com.tivoli.pd.jadmin;

import com.tivoli.pd.jutil.PDContext;
import com.tivoli.pd.jutil.PDException;
import com.tivoli.pd.jutil.PDMessages;
import com.tivoli.pd.jutil.PDRgyUserName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class PDUser {
   private final String name;
   private final PDRgyUserName rgyName;
   private final String description;
   private char[] password;
   private final List<String> groups;
   private final boolean ssoUser;
   private final boolean pwdPolicy;
   private boolean accountValid;

   private PDUser(String name, PDRgyUserName rgyName, String description, char[] password,
                  List<String> groups, boolean ssoUser, boolean pwdPolicy, boolean accountValid)
   {
      this.name = name;
      this.rgyName = rgyName;
      this.description = description;
      this.password = password.clone();
      this.groups = new ArrayList<>(groups);
      this.ssoUser = ssoUser;
      this.pwdPolicy = pwdPolicy;
      this.accountValid = accountValid;
   }

   private PDUser(PDUser u) {
      this(u.name, u.rgyName, u.description, u.password, u.groups, u.ssoUser, u.pwdPolicy,
           u.accountValid);
   }

   public PDUser(PDContext ctxt, String name, PDMessages msgs) throws PDException {
      this(stored(ctxt, name, msgs));
   }

   private static PDUser stored(PDContext ctxt, String name, PDMessages msgs) throws PDException {
      PDAdmin.check(ctxt, msgs);
      PDUser u = PDAdmin.users.get(name);
      if (u == null) {
         throw PDAdmin.notFound("user", name);
      }
      return u;
   }

   /** Each group must exist already; the new account is not valid until it is set valid. */
   public static void createUser(PDContext ctxt, String name, PDRgyUserName rgyName,
                                 String description, char[] password, List<String> groups,
                                 boolean ssoUser, boolean pwdPolicy, PDMessages msgs)
      throws PDException
   {
      PDAdmin.check(ctxt, msgs);
      for (String group : groups) {
         if (!PDAdmin.groups.containsKey(group)) {
            throw PDAdmin.notFound("group", group);
         }
      }
      PDAdmin.users.put(name, new PDUser(name, rgyName, description, password, groups, ssoUser,
                                         pwdPolicy, false));
   }

   public static void deleteUser(PDContext ctxt, String name, boolean fromRgy, PDMessages msgs)
      throws PDException
   {
      PDAdmin.check(ctxt, msgs);
      PDAdmin.users.remove(name);
   }

   /** Names matching pattern, where * stands for any run of characters; max 0 is no limit. */
   public static ArrayList<String> listUsers(PDContext ctxt, String pattern, long max,
                                             boolean fromRgy, PDMessages msgs)
      throws PDException
   {
      PDAdmin.check(ctxt, msgs);
      Pattern regex = Pattern.compile(Arrays.stream(pattern.split("\\*", -1)).map(Pattern::quote)
                                      .collect(Collectors.joining(".*")));
      ArrayList<String> names = new ArrayList<>();
      for (String user : PDAdmin.users.keySet()) {
         if (max != 0 && names.size() == max) {
            break;
         }
         if (regex.matcher(user).matches()) {
            names.add(user);
         }
      }
      return names;
   }

   public static void setAccountValid(PDContext ctxt, String name, boolean valid, PDMessages msgs)
      throws PDException
   {
      stored(ctxt, name, msgs).accountValid = valid;
   }

   public void setAccountValid(PDContext ctxt, boolean valid, PDMessages msgs) throws PDException {
      setAccountValid(ctxt, name, valid, msgs);
      accountValid = valid;
   }

   public void setPassword(PDContext ctxt, char[] password, PDMessages msgs) throws PDException {
      stored(ctxt, name, msgs).password = password.clone();
   }

   public boolean isAccountValid() {
      return accountValid;
   }

   public String toString() {
      return "PDUser " + name + ": " + rgyName + ", description " + description + ", groups "
         + groups + ", account valid " + accountValid;
   }
}
