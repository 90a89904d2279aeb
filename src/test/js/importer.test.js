// Loads the released Blockbench importer with small stand-ins for the Blockbench globals that it
// calls, and imports an export through its File > Import action.
const test = require('node:test');
const assert = require('node:assert');
const path = require('node:path');

const plugin = path.join(__dirname, '../../main/resources/assets/structural_tools/tools/blockbench/'
  + 'structural_tools_importer/structural_tools_importer.js');

test('the import action turns an export into one cube for each block that is not air', () => {
  const registered = {};
  const menu = [];
  const cubes = [];
  let importOptions;
  let updates = 0;
  Object.assign(globalThis, {
    Project: null,
    Formats: {free: 'free'},
    newProject(format) { globalThis.Project = {format}; },
    Plugin: {register(id, options) { registered[id] = options; }},
    Action: class { constructor(id, options) { Object.assign(this, options, {id}); } delete() { this.deleted = true; } },
    MenuBar: {addAction(action, where) { menu.push([action, where]); }},
    Cube: class { constructor(options) { Object.assign(this, options); } init() { cubes.push(this); return this; } },
    Canvas: {updateAll() { updates++; }},
    Blockbench: {import(options, callback) { importOptions = options; callback([{content: JSON.stringify(exported)}]); }}
  });
  const exported = {
    version: 1,
    size: [2, 2, 1],
    palette: [{id: 'minecraft:stone'}, {id: 'minecraft:air'}, {id: 'minecraft:furnace', state: {facing: 'east'}}],
    blocks: [
      {pos: [0, 0, 0], p: 0, id: 'minecraft:stone'},
      {pos: [1, 0, 0], p: 1, id: 'minecraft:air'},
      {pos: [0, 1, 0], p: 2, id: 'minecraft:furnace', state: {facing: 'east'}},
      {pos: [1, 1, 0], p: 0, id: 'minecraft:stone'}
    ]
  };

  require(plugin);
  const options = registered.structural_tools_importer;
  assert.strictEqual(options.variant, 'both');
  options.onload();
  const [action, where] = menu[0];
  assert.strictEqual(where, 'file.import');
  assert.strictEqual(action.name, 'Import Structural Tools Structure');
  action.click();

  assert.deepStrictEqual(importOptions.extensions, ['json']);
  assert.deepStrictEqual(globalThis.Project, {format: 'free'});
  assert.deepStrictEqual(cubes.map(c => [c.name, c.from, c.to]), [
    ['minecraft:stone', [0, 0, 0], [16, 16, 16]],
    ['minecraft:furnace', [0, 16, 0], [16, 32, 16]],
    ['minecraft:stone', [16, 16, 0], [32, 32, 16]]
  ]);
  assert.strictEqual(updates, 1);
  options.onunload();
  assert.ok(action.deleted);
});
