/* Stand-in for the workbench's script API: every script the host loads is an IScript. */
package com.geensys.ecl.pluglet.scripting.iscript;

public interface IScript {
}
