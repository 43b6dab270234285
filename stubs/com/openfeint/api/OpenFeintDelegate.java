// Stand-in for OpenFeint, not rebuilt: it keeps what it is handed.
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
