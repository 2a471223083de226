/*
 * Package-private interface in the rpc package that declares no members.
 */
package dialog.box.rpc;

interface Constant {
}
