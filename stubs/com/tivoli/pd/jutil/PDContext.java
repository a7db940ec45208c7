// Stand-in for the policy server's Java admin API: a context, made once the configuration file
// is read. Sign-in is not rebuilt: any administrator is accepted.
package com.tivoli.pd.jutil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

public class PDContext {
   private final char[] password;

   public PDContext(Locale locale, String adminName, char[] password, URL configURL)
      throws PDException
   {
      try (InputStream in = configURL.openStream()) {
         new Properties().load(in);
      }
      catch (IOException e) {
         throw new PDException(813334644, "The server cannot be contacted: " + e.getMessage());
      }
      this.password = password.clone();
   }
}
