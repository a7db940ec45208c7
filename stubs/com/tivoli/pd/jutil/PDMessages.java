// Stand-in for the policy server's Java admin API: the messages of one call.
package com.tivoli.pd.jutil;

import java.util.ArrayList;

public class PDMessages extends ArrayList<PDMessage> {
}
