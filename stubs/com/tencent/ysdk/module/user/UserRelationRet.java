/* Stand-in for YSDK, the sign-in and billing service: a relation notice. */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
