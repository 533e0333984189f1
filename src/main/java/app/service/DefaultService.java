/*
 * Empty ModuleService implementation marked with the ServiceImpl annotation; it declares no
 * members.
 */
package app.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.binding.types.ModuleService;

@ServiceImpl
public class DefaultService implements ModuleService {
}
