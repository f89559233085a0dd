// The game core, reached through jp.co.telvivio.growtree.core.GrowTreeCoreJNI.
#include <jni.h>
